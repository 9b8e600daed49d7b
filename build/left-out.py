#!/usr/bin/env python3
"""Recomputes the pom's left-out list: the first-commit files that do not compile yet, with every
file that needs them. Compiles src/main/java with the stand-ins (stubs/src/main/java) by javac, drops
each project file that has an error, and repeats until the rest compiles; then writes the list
between the LEFT-OUT markers of pom.xml. Run from the checkout: python3 build/left-out.py"""
import os, re, subprocess, sys, tempfile

top = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(top)
cpfile = os.path.join(tempfile.gettempdir(), 'left-out-cp.txt')
subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=' + cpfile], check=True)
cp = open(cpfile).read().strip()

def sources(root):
    out = []
    for d, _, fs in os.walk(root):
        out += [os.path.relpath(os.path.join(d, f), root) for f in fs if f.endswith('.java')]
    return sorted(out)

own = sources('src/main/java')
stubs = ['stubs/src/main/java/' + f for f in sources('stubs/src/main/java')]
left = set()
first_round = {}
empty = tempfile.mkdtemp()
while True:
    with tempfile.TemporaryDirectory() as out:
        lst = os.path.join(out, 'files')
        open(lst, 'w').write('\n'.join(stubs + ['src/main/java/' + f for f in own if f not in left]))
        r = subprocess.run(['javac', '-encoding', 'UTF-8', '-proc:none', '-nowarn', '-Xmaxerrs', '100000',
                            '-cp', cp, '-sourcepath', empty, '-d', os.path.join(out, 'classes'), '@' + lst],
                           capture_output=True, text=True)
    bad = set(re.findall(r'^src/main/java/(\S+\.java):\d+: error:', r.stdout + r.stderr, re.M))
    stub_errors = re.findall(r'^stubs/\S+\.java:\d+: error:.*', r.stdout + r.stderr, re.M)
    if stub_errors:
        sys.exit('the stand-ins do not compile:\n' + '\n'.join(stub_errors[:50]))
    print('%d more files left out' % len(bad), file=sys.stderr)
    if not left:
        for m in re.finditer(r'^src/main/java/(\S+\.java):\d+: error: (.*)\n(?:.*\n){2}(?:\s+symbol:\s+(.*)\n)?',
                             r.stdout + r.stderr, re.M):
            first_round.setdefault(m.group(1), (m.group(2) + (': ' + m.group(3) if m.group(3) else '')).strip())
    if not bad:
        if r.returncode != 0:
            sys.exit(r.stdout + r.stderr)
        break
    left |= bad

pom = open('pom.xml').read()
lines = ''.join('            <exclude>%s</exclude>\n' % f for f in sorted(left))
pom = re.sub(r'(<!-- LEFT-OUT-START -->\n).*?(\s*<!-- LEFT-OUT-END -->)', lambda m: m.group(1) + lines.rstrip('\n') + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print('%d of %d files of src/main/java left out' % (len(left), len(own)))
# The README's section: each file that fails by itself with its first error, then the folders of
# the files that only need one of them.
with open('build/left-out.md', 'w') as out:
    out.write('Files that do not compile by themselves (the first error of each):\n\n')
    for f in sorted(first_round):
        out.write('- `%s`: %s\n' % (f, first_round[f].replace('`', "'")))
    folders = {}
    for f in sorted(left - set(first_round)):
        folders.setdefault(os.path.dirname(f), []).append(f)
    out.write('\nFiles left out only because they need one of those, by folder:\n\n')
    for d in sorted(folders):
        out.write('- `%s/`: %d\n' % (d, len(folders[d])))
